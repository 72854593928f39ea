/*
 * Starts a Spring Boot application from this class, looks up the one AWSCredentialsProvider bean
 * and resolves credentials through it. The context is closed when main returns, including on
 * failure.
 */
package co.selnotec.ares.aws;

import com.amazonaws.auth.AWSCredentialsProvider;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * A caller of the library: prints the provider's class and its access key id.
 */
@SpringBootApplication
public class Example {

    public static void main(final String[] args) {
        // The try-with-resources closes the context, and with it every bean it created, once the
        // output is printed or an exception escapes.
        try (ConfigurableApplicationContext context = SpringApplication.run(Example.class, args)) {
            AWSCredentialsProvider provider = context.getBean(AWSCredentialsProvider.class);
            // Credentials are resolved here, not at startup, so a source that cannot be reached
            // fails at this call.
            System.out.println(provider.getClass().getName() + " "
                    + provider.getCredentials().getAWSAccessKeyId());
        }
    }
}
