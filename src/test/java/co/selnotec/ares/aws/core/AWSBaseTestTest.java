/*
 * Checks that a subclass of AWSBaseTest can change the inherited properties in its constructor
 * while keeping the other defaults.
 */
package co.selnotec.ares.aws.core;

import static org.assertj.core.api.Assertions.assertThat;

import co.selnotec.ares.aws.core.config.AWSCredentialsConfig;

import org.junit.jupiter.api.Test;

class AWSBaseTestTest extends AWSBaseTest {

    AWSBaseTestTest() {
        // JUnit creates a new instance for each test method, so this profile is set again before
        // every test.
        properties.setCredentialsProfile("dev");
    }

    @Test
    void subclassGetsTheDefaultsAndOverridesThem() {
        // Region is not touched by the constructor, so this checks the inherited default.
        assertThat(properties.getRegion()).isEqualTo("us-east-1");
        assertThat(new AWSCredentialsConfig(properties).awsCredentialsProvider().getCredentials()
                .getAWSAccessKeyId()).isEqualTo("dev-access-key-id");
    }
}
