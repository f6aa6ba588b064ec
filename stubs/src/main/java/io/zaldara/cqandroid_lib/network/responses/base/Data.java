// Stand-in for the maker's support library base of response "data" models (not to be had here): the
// subclasses declare the fields Gson fills.
package io.zaldara.cqandroid_lib.network.responses.base;

public class Data {
}
