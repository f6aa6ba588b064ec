/*
 * Base addresses for the REST API, realtime socket and files.
 */
package io.zaldara.carrotquestchat.app;

public interface IAppConfig {
    String getApiUrl();
    String getRtsUrl();
    String getFilesUrl();
}
