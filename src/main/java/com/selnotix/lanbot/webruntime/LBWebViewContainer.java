/*
 * Declares the single accessor through which web-runtime code obtains the chat presenter.
 */
package com.selnotix.lanbot.webruntime;

import com.selnotix.lanbot.contract.LanBotChatPresenter;

public interface LBWebViewContainer {
	LanBotChatPresenter getPresenter();
}
