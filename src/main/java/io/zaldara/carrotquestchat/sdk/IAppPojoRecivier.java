/*
 * Callback contract that hands a list of AppPojo objects to its implementer.
 */
package io.zaldara.carrotquestchat.sdk;

import io.zaldara.carrotquestchat.db.AppPojo;

import java.util.List;

public interface IAppPojoRecivier {
    void onReceived(List<AppPojo> appPojos);
}
