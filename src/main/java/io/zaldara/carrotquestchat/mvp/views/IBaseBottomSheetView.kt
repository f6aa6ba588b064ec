/*
 * Base Moxy view for bottom sheets: a connect callback plus three error messages, each marked to
 * run once rather than be replayed to a reattached view.
 */
package io.zaldara.carrotquestchat.mvp.views

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface IBaseBottomSheetView : MvpView {
    fun connect()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showAirplaneMessage()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showNotInternetMessage()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSomeoneErrorMessage()
}
