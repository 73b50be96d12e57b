package com.valvirex.sdk.model;

/**
 * AI状态信息
 */

public class AIParam {
}
