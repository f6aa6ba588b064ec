/*
 * Mutable holder for a knowledge-base response's data and meta, both possibly null.
 */
package io.zaldara.carrotquestchat.http.models

import io.zaldara.carrotquestchat.http.utils.Data
import io.zaldara.cqandroid_lib.network.responses.base.Meta

class KnowledgeBaseApiModel {
    var data: Data? = null
    var meta: Meta? = null
}
