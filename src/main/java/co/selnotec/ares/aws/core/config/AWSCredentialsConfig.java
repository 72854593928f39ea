/*
 * Builds the one AWS credentials provider bean from settings read from AWSProperties. The provider
 * name picks one of four sources: environment variables, system properties, a named profile, or a
 * container endpoint whose URI also comes from the properties. Spring skips this bean when another
 * credentials provider bean already exists.
 */
package co.selnotec.ares.aws.core.config;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.ContainerCredentialsProvider;
import com.amazonaws.auth.EnvironmentVariableCredentialsProvider;
import com.amazonaws.auth.SystemPropertiesCredentialsProvider;
import com.amazonaws.auth.profile.ProfileCredentialsProvider;
import com.amazonaws.internal.CredentialsEndpointProvider;

import java.net.URI;
import java.net.URISyntaxException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class AWSCredentialsConfig {

    private static final String AWS_CREDENTIALS_PROVIDER_ENV = "env";
    private static final String AWS_CREDENTIALS_PROVIDER_PROFILE = "profile";
    private static final String AWS_CREDENTIALS_PROVIDER_SYSTEM = "system";
    private static final String AWS_CREDENTIALS_PROVIDER_ECS = "ecs";

    /**
     * Supplies the provider name, profile name and endpoint read in the bean method.
     */
    private AWSProperties properties;

    @Autowired
    public AWSCredentialsConfig(final AWSProperties properties) {
        this.properties = properties;
    }

    @Bean
    @ConditionalOnMissingBean
    public AWSCredentialsProvider awsCredentialsProvider() {
        AWSCredentialsProvider awsCredentialsProvider = null;
        // Matching is exact and case-sensitive, so "ENV" falls to default. A null setting makes
        // this String switch throw NullPointerException, and any value that matches no case
        // returns a null bean.
        switch (properties.getCredentialsProvider()) {
            case AWS_CREDENTIALS_PROVIDER_ENV:
                awsCredentialsProvider = new EnvironmentVariableCredentialsProvider();
                break;
            case AWS_CREDENTIALS_PROVIDER_ECS:
                // The endpoint string is parsed only when the container provider asks for the
                // endpoint. A malformed value therefore shows up as a URISyntaxException when
                // credentials are fetched, not when the bean is created.
                CredentialsEndpointProvider credentialsEndpointProvider = new CredentialsEndpointProvider() {
                    @Override
                    public URI getCredentialsEndpoint() throws URISyntaxException {
                        return new URI(properties.getCredentialsEndpoint());
                    }
                };
                awsCredentialsProvider = new ContainerCredentialsProvider(credentialsEndpointProvider);
                break;
            case AWS_CREDENTIALS_PROVIDER_SYSTEM:
                awsCredentialsProvider = new SystemPropertiesCredentialsProvider();
                break;
            case AWS_CREDENTIALS_PROVIDER_PROFILE:
                // Passes the configured profile name; a null name leaves the choice of profile to
                // the SDK.
                awsCredentialsProvider = new ProfileCredentialsProvider(properties.getCredentialsProfile());
                break;
            default:
                break;
        }

        return awsCredentialsProvider;
    }
}
