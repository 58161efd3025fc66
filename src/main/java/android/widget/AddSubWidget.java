/*
 * A numeric stepper view, inflated from a layout, with a text field between a minus and a plus
 * image button; it keeps the value both as a double and as a truncated int. A button click parses
 * the current text, lets an optional before-listener cancel the step, clamps the result to
 * min/max, then rewrites the text through setText. Typing flows the other way: the text watcher
 * strips signs and commas and stores the parsed value. Holding a button repeats clicks on the main
 * handler until a touch up or cancel sets the shared isActionUP flag. With isUseOpposite, the
 * buttons swap roles and the display gets a leading minus.
 */
package android.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.android.util.HandlerUtil;
import com.example.demotrade.R;
import com.util.DecimalUtil;

public class AddSubWidget extends RelativeLayout {

    private ImageButton subButton, addButton;
    private EditText editText;
    private AddSubWidgetValueChange addSubWidgetValueChange;
    private AddSubWidgetButtonChangeBefore addSubWidgetButtonChangeBefore;
    private AddSubWidgetButtonChange addSubWidgetButtonChange;
    /**
     * Read by getValue only when editTextShowInteger is false; intValue is read instead when it is
     * true.
     */
    private double fvalue;
    /**
     * Digit count passed to DecimalUtil.exeValue when formatting; it stays 0 unless setDig is
     * called.
     */
    private int dig;
    private boolean editTextShowInteger = true;
    private double changeStep = 1;
    private double minValue = 0;
    /**
     * Works as a marker: subtracting from 0 jumps to maxValue only when maxValue differs from this
     * default.
     */
    private final double default_max = 99999;
    private double maxValue = default_max;
    private boolean isUseOpposite = false;
    /**
     * False only while setText writes the field, so the watcher does not parse the widget's own
     * output as typing.
     */
    private boolean isUserInput = true;
    private View disableView;
    private Context context;
    private Integer intValue;


    public void setAddSubWidgetButtonChangeBefore(AddSubWidgetButtonChangeBefore addSubWidgetButtonChangeBefore) {
        this.addSubWidgetButtonChangeBefore = addSubWidgetButtonChangeBefore;
    }

    public void setAddSubWidgetValueChange(
            AddSubWidgetValueChange addSubWidgetValueChange) {
        this.addSubWidgetValueChange = addSubWidgetValueChange;
    }

    public void setAddSubWidgetButtonChange(AddSubWidgetButtonChange addSubWidgetValueChange) {
        this.addSubWidgetButtonChange = addSubWidgetValueChange;
    }

    public AddSubWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }


    public AddSubWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public AddSubWidget(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Listeners are attached before setValue(0) so the first write goes through the watcher, which
     * only moves the cursor because setText has cleared isUserInput.
     */
    private void init() {
        fvalue = 0;
        intValue = 0;
        LayoutInflater.from(this.context).inflate(R.layout.view_add_sub_layout, this);
        this.setBackgroundResource(R.drawable.bg_frame_blue_edit);
        subButton = (ImageButton) this.findViewById(R.id.addsub_view_sub);
        addButton = (ImageButton) this.findViewById(R.id.addsub_view_add);
        subButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        subButton.setOnTouchListener(onTouchListener);
        subButton.setOnLongClickListener(onLongClickListener);
        addButton.setOnTouchListener(onTouchListener);
        addButton.setOnLongClickListener(onLongClickListener);

        disableView = findViewById(R.id.addsub_disable_view);
        editText = (EditText) this.findViewById(R.id.addsub_view_text);
        editText.addTextChangedListener(textWatcher);
        this.setValue(0);
    }


    /**
     * Does not notify the value listener; the two-argument form does when isCanChange is true.
     * Example: setValue(3.7) stores 3.7 and 3, and integer mode shows "3".
     */
    public void setValue(double va) {
        fvalue = va;
        intValue = (int) va;
        setText(false);
    }

    public void setValue(double va, boolean isCanChange) {
        fvalue = va;
        intValue = (int) va;
        setText(isCanChange);
    }

    public void setDig(int value) {
        dig = value;
    }

    public void setEditTextShowInteger(boolean isShowInteger) {
        editTextShowInteger = isShowInteger;
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            if (isUserInput) {
                // The minus is dropped so a "-5" shown in opposite mode parses as 5, and commas
                // are dropped so "1,200" parses as 1200. Typed values are not clamped to min or
                // max.
                String v = s.toString().replace("-", "").replace(",", "");
                // Clearing the field resets both values to 0 without notifying the listener.
                if (v.trim().length() == 0) {
                    fvalue = 0;
                    intValue = 0;
                } else {
                    double f;
                    try {
                        f = Double.parseDouble(v);
                    } catch (NumberFormatException e) {
                        // Text that does not parse, such as "1.2.3", leaves the stored values
                        // unchanged and sends no notification.
                        return;
                    }
                    if (editTextShowInteger) {
                        // Truncates toward zero, so 7.9 is stored as 7.
                        f = (int) f;
                    }
                    fvalue = f;
                    intValue = (int) f;
                    if (addSubWidgetValueChange != null) {
                        addSubWidgetValueChange.onChange(fvalue, AddSubWidget.this);
                    }
                }
            } else {
                editText.setSelection(editText.getText().length());
            }
        }
    };

    public void setMinValue(double value) {
        this.minValue = value;
    }

    public void setMinValue() {
        this.minValue = 0;
    }

    public void setMaxValue(double value) {
        this.maxValue = value;
    }

    public void setMaxValue() {
        this.maxValue = default_max;
    }

    public void setChangeStep(double step) {
        this.changeStep = step;
    }

    public void setUseOpposite(boolean isTrue) {
        isUseOpposite = isTrue;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Starts from the text rather than the stored fields, so the step applies to what the
            // user sees.
            String text = editText.getText().toString().replace(",", "").trim().replace("-", "");
            double f = 0;
            if (text.length() != 0) {
                try {
                    f = Double.parseDouble(text);
                } catch (NumberFormatException e) {
                    return;
                }
            }
            fvalue = f;
            intValue = (int) f;
            // A before-listener returning true from onSub or onAdd cancels the step. With no
            // listener, the step always runs.
            if (addSubWidgetButtonChangeBefore != null ? (v == subButton ?
                    !addSubWidgetButtonChangeBefore.onSub(f) : (v == addButton ?
                    !addSubWidgetButtonChangeBefore.onAdd(f) : true)) : true) {

                // Example with maxValue 10: a value of 0 or 15 becomes 10. Otherwise 0 with
                // minValue 2 becomes 2. Otherwise 3 with step 1 and min 0 becomes 2.
                if ((v == subButton && !isUseOpposite) || (isUseOpposite && v == addButton)) { // sub
                    if (fvalue > maxValue
                            || (fvalue == 0 && maxValue != default_max)) {
                        fvalue = maxValue;
                        intValue = (int) maxValue;
                    } else {
                        if (fvalue == 0 && minValue > 0) {
                            fvalue = minValue;
                            intValue = (int) minValue;
                        } else {
                            // intValue moves by the truncated step, so a step of 0.5 changes
                            // fvalue but leaves intValue unchanged, because (int) 0.5 is 0.
                            fvalue -= changeStep;
                            intValue -= (int) changeStep;
                            if (fvalue < minValue) {
                                fvalue = minValue;
                            }
                            if (intValue < minValue) {
                                intValue = (int) minValue;
                            }
                        }
                    }
                    // setText(true) fires onChange first; the button listener is called after it.
                    setText(true);
                    if (addSubWidgetButtonChange != null) {
                        addSubWidgetButtonChange.onSub();
                    }
                } else if ((v == addButton && !isUseOpposite) || (v == subButton && isUseOpposite)) { // add
                    // Example: 0 with minValue 5 becomes 5 rather than 1; 99998 plus step 5 is
                    // clamped to 99999 under the default max.
                    if (fvalue == 0 && minValue > 0) {
                        fvalue = minValue;
                        intValue = (int) minValue;
                    } else {
                        fvalue += changeStep;
                        intValue += (int) changeStep;
                        if (fvalue > maxValue) {
                            fvalue = maxValue;
                        }
                        if (intValue > maxValue) {
                            intValue = (int) maxValue;
                        }
                    }
                    setText(true);
                    if (addSubWidgetButtonChange != null) {
                        addSubWidgetButtonChange.onAdd();
                    }
                }
            }
        }
    };

    /**
     * Shared by the touch listener and both repeat runnables; it stays true whenever no long press
     * is active.
     */
    private boolean isActionUP = true;
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_UP or ACTION_CANCEL stops the repeat. Returning false leaves the click and
            // long-click handling to the button.
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                isActionUP = true;
            }
            return false;
        }
    };

    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            // A long press repeats the step every addtime (100 ms) until ACTION_UP or
            // ACTION_CANCEL sets isActionUP. Returning false means Android still performs the normal click on
            // release, which adds one more step.
            if (v == addButton) {
                isActionUP = false;
                runLongAdd();
            } else if (v == subButton) {
                isActionUP = false;
                runLongSub();
            }
            return false;
        }
    };

    private static final long addtime = 100;
    /**
     * Each run performs one full click, including the before-listener and notifications, then
     * reposts itself. Once isActionUP is true, the next run does nothing and the chain ends.
     */
    private Runnable addRunnable = new Runnable() {

        @Override
        public void run() {
            if (!isActionUP) {
                clickListener.onClick(addButton);
                runLongAdd();
            }
        }
    };

    private Handler mainHandler;

    /**
     * The main handler is fetched on the first long press and then reused by both repeat
     * runnables.
     */
    private void runLongAdd() {
        if (mainHandler == null) {
            mainHandler = HandlerUtil.getMainHandler();
        }
        mainHandler.postDelayed(addRunnable, addtime);  // delayMillis 毫秒
    }

    private Runnable subRunnable = new Runnable() {

        @Override
        public void run() {
            if (!isActionUP) {
                clickListener.onClick(subButton);
                runLongSub();
            }
        }
    };

    private void runLongSub() {
        if (mainHandler == null) {
            mainHandler = HandlerUtil.getMainHandler();
        }
        mainHandler.postDelayed(subRunnable, addtime);  // delayMillis 毫秒
    }

    public interface AddSubWidgetValueChange {
        void onChange(double value, View view);
    }

    public interface AddSubWidgetButtonChangeBefore {
        boolean onSub(double f);

        boolean onAdd(double f);
    }

    public interface AddSubWidgetButtonChange {
        void onSub();

        void onAdd();
    }

    /**
     * The text watcher runs synchronously inside setText, so isUserInput must be false here to
     * keep it from reparsing.
     */
    private void setText(boolean isCanChange) {
        isUserInput = false;
        if (editTextShowInteger) {
            String fix = "";
            // In opposite mode a nonzero value gets a "-" prefix: intValue 5 shows "-5".
            if (intValue != 0 && isUseOpposite)
                fix = "-";
            editText.setText(fix + intValue);
            // A value that is already negative is rewritten as its magnitude through DecimalUtil,
            // so -3 does not show as "--3".
            if (intValue < 0 && isUseOpposite) {
                editText.setText(DecimalUtil.exeValue(0 - fvalue, dig));
            }
            if (addSubWidgetValueChange != null && isCanChange) {
                // Integer mode reports the truncated intValue, not fvalue.
                addSubWidgetValueChange.onChange(intValue, AddSubWidget.this);
            }
        } else {
            String fix = "";
            if (fvalue != 0 && isUseOpposite)
                fix = "-";
            editText.setText(fix + DecimalUtil.exeValue(fvalue, dig));
            if (fvalue < 0 && isUseOpposite) {
                editText.setText(DecimalUtil.exeValue(0 - fvalue, dig));
            }
            if (addSubWidgetValueChange != null && isCanChange) {
                addSubWidgetValueChange.onChange(fvalue, AddSubWidget.this);
            }
        }
        // Restored so that later edits in the field are parsed as user input again.
        isUserInput = true;
    }

    /**
     * Integer mode returns the truncated int; for example 3.7 set through setValue returns 3.0.
     */
    public double getValue() {
        if (editTextShowInteger) {
            return intValue;
        } else {
            return fvalue;
        }
    }

    /**
     * The overlay view is shown while the widget is disabled. Each child is disabled too, because
     * disabling a parent view does not disable its children.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            disableView.setVisibility(View.GONE);
        } else {
            disableView.setVisibility(View.VISIBLE);
        }
        subButton.setEnabled(enabled);
        addButton.setEnabled(enabled);
        editText.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    /**
     * Text written through this field is seen by the watcher as user input: it is parsed and
     * reported, and min/max are not applied.
     */
    public EditText getCenterEditText() {
        return editText;
    }
}
