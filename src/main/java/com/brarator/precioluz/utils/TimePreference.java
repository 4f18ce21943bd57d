package com.brarator.precioluz.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import com.brarator.precioluz.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Preferencia que permite seleccionar una hora usando el formato de 24 horas.
 */
public class TimePreference extends DialogPreference {
    private Context context;

    private Calendar calendar;
    private TimePicker picker = null;

    public TimePreference(Context context) {
        // The defStyle argument is never used; super always receives R.style.PreferenceTheme.
        this(context, null, R.style.PreferenceTheme);
        this.context = context;
    }

    public TimePreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.PreferenceTheme);
        this.context = context;
    }

    public TimePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, R.style.PreferenceTheme);
        this.context = context;

        setPositiveButtonText(R.string.ok);
        setNegativeButtonText(R.string.cancel_button);
        // The calendar keeps a full date. The dialog changes only hour and minute, so the date
        // part of the stored millis comes from the earlier value.
        calendar = new GregorianCalendar();
    }

    /**
     * Formatea la hora en un tipo de retorno 'CharSequence'
     * @param calendar Hora a formatear
     * @return Texto con la hora, o null si no hay hora
     */
    public CharSequence formatTime(Calendar calendar) {
        // Returns null for a null calendar. A key other than the two known ones formats with
        // "error" as the pattern, which yields "error".
        CharSequence ret = null;
        String retStr = "error";
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");

        if (calendar != null) {
            if (getKey().equals("TimeRangeFrom") == true) {
                retStr = context.getResources().getString(R.string.hour_range_from);
            }
            if (getKey().equals("TimeRangeTo") == true) {
                retStr = context.getResources().getString(R.string.hour_range_to);
            }
            // Both range strings must hold exactly one placeholder for the HH:mm text.
            retStr = String.format(retStr, dateFormat.format(calendar.getTime()));
            ret = retStr;
        }

        return ret;
    }

    @Override
    public void setLayoutResource(int layoutResId) {
        super.setLayoutResource(layoutResId);
    }

    /**
     * Carga la hora guardada en el selector.
     * @param view Vista del diálogo
     */
    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        // The picker exists here because DialogPreference calls onCreateDialogView before binding.
        picker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        picker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    /**
     * Creación de la vista de diálogo.
     * @return Selector de hora en formato de 24 horas
     */
    @Override
    protected View onCreateDialogView() {
        picker = new TimePicker(getContext());
        picker.setIs24HourView(true);
        return (picker);
    }

    /**
     * Cierre del diálogo.
     * @param restoreValue Indica si se aceptó el diálogo
     */
    @Override
    protected void onDialogClosed(boolean restoreValue) {
        super.onDialogClosed(restoreValue);

        int hours = 0;
        int minutes = 0;

        if (restoreValue) {
            hours = picker.getCurrentHour();
            minutes = picker.getCurrentMinute();

            calendar.set(Calendar.HOUR_OF_DAY, hours);
            calendar.set(Calendar.MINUTE, minutes);
            setSummary(formatTime(calendar));

            // The value is persisted only if the change listener accepts the new millis.
            if (callChangeListener(calendar.getTimeInMillis())) {
                persistLong(calendar.getTimeInMillis());
                notifyChanged();
            }
        }
    }

    /**
     * Obtención del valor por defecto
     */
    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // The default is kept as a string of decimal epoch milliseconds and parsed in
        // onSetInitialValue.
        return a.getString(index);
    }

    /**
     * Establecimiento del valor inicial al desplegarse la ventana.
     */
    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        if (restoreValue) {
            if (defaultValue == null) {
                // With nothing given as a default, the current time is used when nothing is
                // persisted.
                calendar.setTimeInMillis(getPersistedLong(System.currentTimeMillis()));
            }
            else {
                calendar.setTimeInMillis(Long.parseLong(getPersistedString((String) defaultValue)));
            }
        }
        else {
            if (defaultValue == null) {
                calendar.setTimeInMillis(System.currentTimeMillis());
            }
            else {
                // The default must be a decimal long; any other text throws NumberFormatException.
                calendar.setTimeInMillis(Long.parseLong((String) defaultValue));
            }
        }

        setSummary(formatTime(calendar));
    }
}
