package com.lorretec.eweixin.portal.userActionStatistic;

public class UserAction {
}
