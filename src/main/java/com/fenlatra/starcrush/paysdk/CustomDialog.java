/*
 * Builds a payment-method dialog from pay_method_layout using the Dialog style, with three
 * tappable views: back, wepay and alipay. Each tap dismisses the dialog and then, if a listener
 * was given, calls it with the dialog and a PAY_TYPE code as the which argument. Callers get a
 * ready dialog from create and must call show on it themselves.
 */
package com.fenlatra.starcrush.paysdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlatra.starcrush.R;

/**
 * 自定义支付方式对话框
 */
public class CustomDialog extends Dialog
{

    /**
     * Sent as the which value when the back view is tapped; the codes 0, 1 and 2 are the only
     * values the listener receives.
     */
    public static final int PAY_TYPE_CANCEL = 0;
    /*******************************微信支付******************************************** */
    public static final int PAY_TYPE_WEPAY = 1;
    /***** *********************支付宝支付********************************************* */
    public static final int PAY_TYPE_ALIPAY = 2;

    public CustomDialog(Context context)
    {
        super(context);
    }

    public CustomDialog(Context context, int theme)
    {
        super(context, theme);
    }

    /*
     * 对话框接口
     */
    public static CustomDialog create(Context context, final DialogInterface.OnClickListener clickListener)
    {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final CustomDialog dialog = new CustomDialog(context,
                R.style.Dialog);

        // Inflated with no parent, so the view gets its layout params only when it is added to the
        // dialog.
        View layout = inflater.inflate(R.layout.pay_method_layout, null);

        // FILL_PARENT gives the layout the dialog's full width, while its height wraps its
        // content.
        dialog.addContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 设置返回按钮点击事件
        layout.findViewById(R.id.tv_pay_back)
                .setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // The dialog is dismissed before the listener runs, so the listener gets a
                        // dialog that is already closing.
                        dialog.dismiss();
                        // A null listener is allowed: the tap then only closes the dialog and no
                        // choice is reported.
                        if (clickListener != null)
                        {
                            clickListener.onClick(dialog,
                                    PAY_TYPE_CANCEL);
                        }
                    }
                });

        // 设置微信支付点击事件
        layout.findViewById(R.id.tv_wepay)
                .setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                        if (clickListener != null)
                        {
                            clickListener.onClick(dialog,
                                    PAY_TYPE_WEPAY);
                        }
                    }
                });

        // 设置支付宝支付点击事件
        layout.findViewById(R.id.tv_alipay)
                .setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                        if (clickListener != null)
                        {
                            clickListener.onClick(dialog,
                                    PAY_TYPE_ALIPAY);
                        }
                    }
                });
        // Sets the same layout as the window content, replacing what addContentView attached, so
        // the layout appears only once.
        dialog.setContentView(layout);
        return dialog;
    }
}
