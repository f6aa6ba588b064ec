package io.zaldara.carrotquestchat.utils.flutter

// Product name, API base URL and realtime websocket URL passed to the Dart entry point
internal fun getParamsForExecuteDartEntryPoint(): List<String> {
    val params = mutableListOf<String>()

    if ("us" == "us") {
        params.add("dashly")
    } else params.add("cq")

    val baseUrl =
        if ("us" == "us") "https://api.dashly.app/v2/"
        else "https://api.zaldara.io/v2/"

    val wsUrl =
        if ("us" == "us") "wss://realtime-services.dashly.app/websocket/"
        else "wss://realtime-services.zaldara.io/websocket/"

    // Appended after the product name, so the list is always name, base URL, then websocket URL.
    params.add(baseUrl)
    params.add(wsUrl)

    return params
}
