/*
 * Shows a dialog where the user accepts a pasted link or types one, then reports it through
 * CollectDialogListener. The pasted text seeds editTextString, and onCreate checks it against
 * Patterns.WEB_URL to set the confirm button's image and clickability. A text watcher keeps
 * editTextString and the button current as the user types. Confirm and scan both pass
 * editTextString to the same callback and then dismiss.
 */
package com.dorverix.spoon.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorverix.spoon.R;
import com.dorverix.spoon.util.Util;

/**
 * 收藏弹窗
 */
public class CollectDialog extends Dialog {
    Context context;
    EditText contentEditText;
    ImageView confirmView;
    /**
     * Shared by the watcher and both click handlers; it holds the untrimmed pasted text until the
     * first edit, then the trimmed field text.
     */
    String editTextString;

    CollectDialogListener dialogListener;

    public CollectDialog(Context context, int theme, String pastedBoardString, CollectDialogListener dialogListener) {
        super(context, theme);
        this.context = context;
        this.dialogListener = dialogListener;
        editTextString = pastedBoardString;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_collect);
        setCanceledOnTouchOutside(false);

        confirmView = (ImageView) findViewById(R.id.dialog_btn_confirm);
        contentEditText = (EditText) findViewById(R.id.content_et);

        String boardString = editTextString;
        if (boardString == null || boardString.length() == 0) {
            editTextString = "";
            confirmView.setImageResource(R.drawable.btn_confirm_d);
            confirmView.setClickable(false);

            contentEditText.setText(editTextString);
        } else {
            contentEditText.setText(boardString);
            if (Patterns.WEB_URL.matcher(boardString).matches()) {
                confirmView.setImageResource(R.drawable.btn_confrim_n);
                confirmView.setClickable(true);
            } else {
                confirmView.setImageResource(R.drawable.btn_confirm_d);
                confirmView.setClickable(false);
            }
        }

        // 点击确定按钮
        findViewById(R.id.dialog_btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnClickListener marks the button clickable again, so this handler checks
                // editTextString itself: empty text shows one toast, a non-URL shows another, and
                // only a match reaches the listener before dismiss.
                if (editTextString.length() == 0) {
                    Util.displayToast(getContext(), "请输入要收藏的链接");
                } else if (!Patterns.WEB_URL.matcher(editTextString).matches()) {
                    Util.displayToast(getContext(), "输入的链接不合法");
                } else {
                    dialogListener.OnClick(v, editTextString);
                    dismiss();
                }
            }
        });

        // 点击二维码扫描
        findViewById(R.id.dialog_btn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current text, possibly empty, to the listener.
                dialogListener.OnClick(v, editTextString);
                dismiss();
            }
        });

        // 关闭按钮
        findViewById(R.id.dialog_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 链接是否合法
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editTextString = contentEditText.getText().toString().trim();
                if (editTextString.length() != 0 && Patterns.WEB_URL.matcher(editTextString).matches()) {
                    confirmView.setImageResource(R.drawable.btn_confrim_n);
                    confirmView.setClickable(true);
                } else {
                    confirmView.setImageResource(R.drawable.btn_confirm_d);
                    confirmView.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void dismiss() {
        // Every confirm, scan and close path ends here.
        System.out.println("dialog dismiss...");
        super.dismiss();
    }
}
