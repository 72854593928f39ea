/*
 * Holds AWS settings that Spring binds through the setters from keys under the eb.ares.aws prefix.
 * For example, eb.ares.aws.credentials-provider=env fills credentialsProvider.
 * AWSCredentialsConfig reads the provider, profile and endpoint values. A field stays null when
 * its key is absent.
 */
package co.selnotec.ares.aws.core.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties("eb.ares.aws")
public class AWSProperties {

    /**
     * Must be exactly env, profile, system or ecs for AWSCredentialsConfig to build a provider.
     */
    private String credentialsProvider;

    /**
     * Read only when the provider is profile.
     */
    private String credentialsProfile;

    /**
     * Parsed as a URI only for the ecs provider, each time that provider looks up its endpoint.
     */
    private String credentialsEndpoint;

    private String region;

    private String dynamodbEndpoint;

    public String getCredentialsProvider() {
        return credentialsProvider;
    }

    public String getCredentialsProfile() {
        return credentialsProfile;
    }

    public String getCredentialsEndpoint() {
        return credentialsEndpoint;
    }

    public String getRegion() {
        return region;
    }

    public String getDynamodbEndpoint() {
        return dynamodbEndpoint;
    }

    public void setCredentialsProvider(final String credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
    }

    public void setCredentialsProfile(final String credentialsProfile) {
        this.credentialsProfile = credentialsProfile;
    }

    public void setCredentialsEndpoint(final String credentialsEndpoint) {
        this.credentialsEndpoint = credentialsEndpoint;
    }

    public void setRegion(final String region) {
        this.region = region;
    }

    public void setDynamodbEndpoint(final String dynamodbEndpoint) {
        this.dynamodbEndpoint = dynamodbEndpoint;
    }
}
