/*
 * EditText that, after every edit, strips the characters EmojiExcludeFilter.removeEmoji flags and
 * shows a short toast when anything was removed.
 */
package com.zenmelia.seedling.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 不允许输入表情的输入框
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        init();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String kept = EmojiExcludeFilter.removeEmoji(text);
                // removeEmoji only deletes, so a length difference means something was removed.
                if (kept.length() != text.length()) {
                    // Replacing the text fires this watcher again, but the second pass finds
                    // nothing to strip, so it stops there.
                    s.replace(0, s.length(), kept);
                    Toast.makeText(getContext(), "不支持输入表情符号", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
