/*
 * Keeps an EditText's text at most maxLen characters by cutting it back after each change and
 * restoring the cursor position.
 */
package com.sylaza.ui.view;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 
 * 介绍：文本字数监听框
 *
 */
public  class MaxLengthWatcher implements TextWatcher {

	// 字数监听控件 
	public MaxLengthWatcher(int maxLen,EditText editText) {
		this.maxLen = maxLen;
		this.editText = editText;
	}

	/**
	 * Field initializers run before the constructor body, so the values the constructor assigns
	 * are the ones that stay.
	 */
	private int maxLen = 0;
	private EditText editText = null;

	public void afterTextChanged(Editable arg0) {
		
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Editable editable = editText.getText();
		int len = editable.length();
		if (len > maxLen) {
			int selEndIndex = Selection.getSelectionEnd(editable);
			String str = editable.toString();
			// 截取新字符串
			String newStr = str.substring(0, maxLen);
			// setText fires this watcher again, but the text is now exactly maxLen long, so the
			// nested call changes nothing.
			editText.setText(newStr);
			editable = editText.getText();
			// 新字符串的长度
			int newLen = editable.length();
			// 旧光标位置超过字符串长度
			if (selEndIndex > newLen) {
				// Example: with maxLen 5, pasting to make "abcdefg" with the cursor at 7 leaves
				// "abcde" with the cursor at 5.
				selEndIndex = editable.length();
			}
			// 设置新光标所在的位置
			Selection.setSelection(editable, selEndIndex);
		}
	}
}
