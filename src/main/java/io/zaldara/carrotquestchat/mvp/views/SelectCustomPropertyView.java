/*
 * Extends the network-state view contract with one call that displays a list of property strings.
 */
package io.zaldara.carrotquestchat.mvp.views;

import java.util.List;

public interface SelectCustomPropertyView extends NetworkStateView {
    void showListProperties(List<String> plist);
}
