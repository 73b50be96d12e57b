package com.garsadex.ssl;

/** Extra data of a login step that needs another auth. */
public class BaseMessage {
}
