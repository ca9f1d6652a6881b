/*
 * Contract for turning a builder-configured request into a Token, suspending until it completes.
 */
package one.auth.rae

import one.auth.Token

public interface RaeAuthenticator {

  public suspend fun authenticate(configuration: RaeConfigBuilder.() -> Unit): Token
}
