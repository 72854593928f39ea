/*
 * Base for subclasses needing AWS settings; each instance's constructor builds its own
 * AWSProperties with the profile provider, default profile and us-east-1 region.
 */
package co.selnotec.ares.aws.core;

import co.selnotec.ares.aws.core.config.AWSProperties;

public abstract class AWSBaseTest {

    protected AWSProperties properties;

    public AWSBaseTest() {
        properties = new AWSProperties();
        properties.setCredentialsProvider("profile");
        properties.setCredentialsProfile("default");
        properties.setRegion("us-east-1");
    }
}
