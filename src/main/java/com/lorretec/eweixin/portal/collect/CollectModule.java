package com.lorretec.eweixin.portal.collect;

public class CollectModule {
}
