package com.lorretec.eweixin.portalUI.todo;

public class ToDoReadAdapter {
}
