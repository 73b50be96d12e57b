package com.lorretec.eweixin.portalUI.file;

public interface IFileFragmentControl {
}
