/*
 * Checks the credentials configuration in a minimal context that holds only AWSProperties,
 * AWSCredentialsConfig and property binding. It covers how keys under eb.ares.aws bind, how
 * credentials-provider picks a source, which inputs fail and when, and that a provider bean
 * defined by the caller replaces the configured one.
 */
package co.selnotec.ares.aws.core.config;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;

import java.net.URISyntaxException;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.context.ConfigurationPropertiesAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

/**
 * The env, system and profile sources are set by surefire in pom.xml.
 */
class AWSCredentialsConfigTest {

    /**
     * Each with call returns a new runner, so properties and beans added in one test never reach
     * another. The autoconfiguration is what binds the eb.ares.aws keys onto AWSProperties.
     */
    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(ConfigurationPropertiesAutoConfiguration.class))
            .withUserConfiguration(AWSProperties.class, AWSCredentialsConfig.class);

    @Test
    void bindsKeysUnderEbAresAwsAndLeavesUnsetKeysNull() {
        // Kebab-case keys bind to the camelCase fields. credentials-endpoint is left out on
        // purpose, so its expected null shows that it has no default.
        runner.withPropertyValues("eb.ares.aws.credentials-provider=ecs", "eb.ares.aws.credentials-profile=dev",
                "eb.ares.aws.region=eu-west-1", "eb.ares.aws.dynamodb-endpoint=http://127.0.0.1:8000")
                .run(context -> assertThat(context.getBean(AWSProperties.class))
                        .extracting("credentialsProvider", "credentialsProfile", "credentialsEndpoint", "region",
                                "dynamodbEndpoint")
                        .containsExactly("ecs", "dev", null, "eu-west-1", "http://127.0.0.1:8000"));
    }

    /**
     * Rows use '|' as the delimiter so the first column can hold several key=value pairs separated
     * by spaces. The profile row without credentials-profile expects the key of the default
     * profile.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {"credentials-provider=env | env-access-key-id",
            "credentials-provider=system | system-access-key-id",
            "credentials-provider=profile | default-access-key-id",
            "credentials-provider=profile credentials-profile=dev | dev-access-key-id"})
    void providerValueChoosesTheCredentialsSource(final String keys, final String accessKeyId) {
        // For example, "credentials-provider=profile credentials-profile=dev" becomes
        // "eb.ares.aws.credentials-provider=profile" and "eb.ares.aws.credentials-profile=dev".
        String[] pairs = Arrays.stream(keys.split(" ")).map(key -> "eb.ares.aws." + key).toArray(String[]::new);
        runner.withPropertyValues(pairs)
                .run(context -> assertThat(context.getBean(AWSCredentialsProvider.class).getCredentials()
                        .getAWSAccessKeyId()).isEqualTo(accessKeyId));
    }

    @Test
    void unrecognizedProviderGivesNullAndUnsetProviderFailsTheStart() {
        // Matching is case-sensitive, so "ENV" is not taken as env.
        runner.withPropertyValues("eb.ares.aws.credentials-provider=ENV").run(context -> {
            assertThat(context).hasBean("awsCredentialsProvider");
            // The bean is defined but its value is null, so the provider lookup returns null
            // instead of an instance.
            assertThat(context.getBeanProvider(AWSCredentialsProvider.class).getIfAvailable()).isNull();
        });
        // With no provider key at all, the context does not start, and the root cause of the
        // failure is a NullPointerException.
        runner.run(context -> assertThat(context.getStartupFailure())
                .hasRootCauseInstanceOf(NullPointerException.class));
    }

    @Test
    void anotherProviderBeanWins() {
        AWSCredentialsProvider own = new AWSStaticCredentialsProvider(new BasicAWSCredentials("own", "secret"));
        // getBean would throw if two providers existed, so this shows that the configured provider
        // backs off and leaves the caller's bean as the only one.
        runner.withBean(AWSCredentialsProvider.class, () -> own)
                .run(context -> assertThat(context.getBean(AWSCredentialsProvider.class)).isSameAs(own));
    }

    @Test
    void malformedEcsEndpointFailsOnlyWhenCredentialsAreFetched() {
        // The space makes the endpoint an invalid URI, yet the context still starts. The
        // URISyntaxException only appears as the cause when getCredentials is called.
        runner.withPropertyValues("eb.ares.aws.credentials-provider=ecs",
                "eb.ares.aws.credentials-endpoint=http://bad uri")
                .run(context -> assertThatThrownBy(context.getBean(AWSCredentialsProvider.class)::getCredentials)
                        .hasCauseInstanceOf(URISyntaxException.class));
    }
}
