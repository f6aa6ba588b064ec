/*
 * Deletes, on the io scheduler, the messages of every dialog whose last-open record getAllOld
 * returns for the cutoff, then that record; clearData returns without waiting.
 */
package io.zaldara.carrotquestchat.domain.use_cases.conversations

import io.zaldara.carrotquestchat.app.CarrotApp
import io.reactivex.schedulers.Schedulers

fun clearData() {
    val db = CarrotApp.getInstance().appComponent.db

    // Two days; messages of dialogs not opened since then are removed
    val validPeriod: Long = 172800000

    // E.g. now 1,000,000,000 ms gives a cutoff of 827,200,000.
    db.dialogLastOpenDateDao().getAllOld(System.currentTimeMillis() - validPeriod)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe({
            it.forEach { pojo ->
                db.messageDao().deleteByDialogId(pojo.dialogId)
                db.dialogLastOpenDateDao().delete(pojo)
            }
        }, {})
}
