/*
 * Adds no methods; every view method is inherited through NetworkStateView.
 */
package io.zaldara.carrotquestchat.mvp.views;

public interface HistoryDialogsView extends NetworkStateView {}
