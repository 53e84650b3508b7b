/*
 * Two advices on React Native's text input manager. instanceCreated lets the manager create its
 * ReactEditText and then gives it a filter that turns U+FFFC into spaces. patchSetMaxLength
 * replaces the max-length handling: it never proceeds, and instead updates or appends a
 * LengthFilter while keeping the view's other filters, so the character filter survives a later
 * max length.
 */
package com.dortefen.rn.hack.pointcut;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.facebook.react.views.textinput.ReactEditText;
import com.dortefen.rn.supportor.pointcuts.IReactTextInputManagerInstanceAspect;

import org.aspectj.lang.ProceedingJoinPoint;

public class TextlnputCharFilterAspectlmpl implements IReactTextInputManagerInstanceAspect {
    /**
     * Created on first use and shared by every edit text this aspect handles; the filter keeps no
     * state.
     */
    private InputFilter mInputFilter;

    @Override
    public Object instanceCreated(ProceedingJoinPoint joinPoint) {
        try {
            Object object = joinPoint.proceed();
            if (object instanceof ReactEditText) {
                if (mInputFilter == null) {
                    mInputFilter = createlnputFilter();
                }
                ((ReactEditText) object).setFilters(new InputFilter[]{mInputFilter});
            }
            return object;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (throwable instanceof RuntimeException) {
                throw (RuntimeException) throwable;
            }
            if (throwable instanceof Error) {
                throw (Error) throwable;
            }
            throw new RuntimeException(throwable);
        }
    }


    /**
     * Replaces the object replacement character (U+FFFC) with a space.
     */
    private InputFilter createlnputFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (TextUtils.isEmpty(source)) {
                    return "";
                }
                int length = source.length();
                if (length == 1) {
                    if (source.charAt(0) == '\uFFFC') {
                        return " ";
                    }
                    return source;
                } else {
                    String subSourceString = source.toString();
                    boolean isReplaced = false;
                    for (int i = 0; i < subSourceString.length(); i++) {
                        if (subSourceString.charAt(i) == '\uFFFC') {
                            subSourceString = subSourceString.replace('\uFFFC', ' ');
                            isReplaced = true;
                        }
                    }
                    if (isReplaced) {
                        return subSourceString;
                    }
                    return source;
                }
            }
        };
    }

    @Override
    public void patchSetMaxLength(ProceedingJoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        // Does nothing unless called with exactly an edit text and an Integer. The advised method
        // body does not run in either case.
        if (args != null && args.length == 2 && args[0] instanceof ReactEditText && args[1] instanceof Integer) {
            ReactEditText editText = (ReactEditText) args[0];
            int maxLength = (Integer) args[1];
            InputFilter[] inputFilters = editText.getFilters();
            // Example: a filter array holding only the character filter gains a
            // LengthFilter(maxLength) at the end. An array that already holds a LengthFilter has
            // each such filter replaced in place.
            if (inputFilters.length > 0) {
                boolean isExist = false;
                for (int i = 0; i < inputFilters.length; i++) {
                    if (inputFilters[i] instanceof InputFilter.LengthFilter) {
                        isExist = true;
                        inputFilters[i] = new InputFilter.LengthFilter(maxLength);
                    }
                }
                if (!isExist) {
                    InputFilter[] tempInputFilters = new InputFilter[inputFilters.length + 1];
                    System.arraycopy(inputFilters, 0, tempInputFilters, 0, inputFilters.length);
                    tempInputFilters[inputFilters.length] = new InputFilter.LengthFilter(maxLength);
                    inputFilters = tempInputFilters;
                }

            } else {
                inputFilters = new InputFilter[1];
                inputFilters[0] = new InputFilter.LengthFilter(maxLength);
            }
            // Reapplies the array so that the new length limit takes effect.
            editText.setFilters(inputFilters);

        }
    }
}
