/*
 * Minimal contract exposing a read-only string id and name.
 */
package io.zaldara.carrotquestchat.db

interface Tag {
    val id: String
    val name: String
}
