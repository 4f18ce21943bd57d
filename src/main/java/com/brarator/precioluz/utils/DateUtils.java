package com.brarator.precioluz.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brarator.precioluz.model.Alarm;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Esta clase disgrega ciertas funciones destinadas a la utilización
 * del tipo Calendar así como  sus valores en forma de String.
 */
public class DateUtils {

    /**
     * One instance is shared by every caller. SimpleDateFormat keeps parse state, so calls must
     * not overlap across threads.
     */
    private static DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

    public static String formatDate(Calendar calendar) {
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Obtiene un valor para el primer instante del día actual.
     * @return Inicio del día actual
     */
    public static Calendar startOfDay() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        return c;
    }

    /**
     * Crea un tipo Calendar para el día actual con la hora y minutos dados.
     * @param hours
     * @param minutes
     * @return
     */
    public static Calendar timeOfDay(int hours, int minutes) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hours);
        c.set(Calendar.MINUTE, minutes);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        return c;
    }

    /**
     * Crea un tipo Calendar en base al parámetro dado en formato String.
     * @param date
     * @return Fecha, o null si no se puede interpretar
     */
    public static Calendar parseDate(String date) {
        Calendar c = null;
        try {
            c = startOfDay();
            // setTime replaces the whole instant with midnight of the parsed date; startOfDay only
            // supplies the calendar's defaults.
            c.setTime(dateFormat.parse(date));
        } catch (ParseException e) {
            c = null;
        }

        return c;
    }

    /**
     * Crea un tipo Calendar para la fecha y hora indicados.
     * @param date
     * @param hour
     * @return Fecha, o null si no se puede interpretar
     */
    public static Calendar parseDateAtHour(String date, int hour) {
        Calendar c = null;
        try {
            c = startOfDay();
            c.setTime(dateFormat.parse(date));
            // The calendar is lenient by default, so hour 24 rolls to 00:00 of the following day.
            c.set(Calendar.HOUR_OF_DAY, hour);
        } catch (ParseException e) {
            c = null;
        }

        return c;
    }

    /**
     * Resta al instante dado los minutos señalados en el parámetro 'minutes'.
     * El instante dado también se modifica.
     * @param startTime instante inicial
     * @param minutes minutos de antelación
     * @return copia del instante resultante
     */
    public static Calendar minutesBefore(Calendar startTime, int minutes) {
        // Both the argument and the returned copy move back, for example 21:00 with 15 gives
        // 20:45.
        startTime.add(Calendar.MINUTE, -minutes);
        return (Calendar)startTime.clone();
    }

    /**
     * Marca las franjas horarias más baratas en la lista de tiempos señalada.
     * @param time
     * @param startTime
     * @param endTime
     * @param beforeOf
     * @param howMuch
     */
    public static void markCheapestHours(List time, Calendar startTime, Calendar endTime, int beforeOf, int howMuch) {
        // Start and end are inclusive. A start later than the end wraps past midnight, for example
        // 22:00 to 06:00.
        int iBegin = startTime.get(Calendar.HOUR_OF_DAY);
        int iBeginMin = startTime.get(Calendar.MINUTE);

        int iEnd = endTime.get(Calendar.HOUR_OF_DAY);
        int iEndMin = endTime.get(Calendar.MINUTE);

        List jList = new ArrayList();

        int i, j, c1;
        for (i = 0, c1 = time.size(); i < c1; i++) {
            boolean available = false;
            Alarm ah = (Alarm)time.get(i);

            // Solo se recalculan las alarmas automáticas (tipo 1) o las desactivadas
            if (ah.getType() == 1 || !ah.isEnabled()) {
                // A disabled user alarm becomes automatic here and is recomputed like the others.
                ah.setType(1);

                // A negative beforeOf keeps each alarm's stored lead time.
                if (beforeOf >= 0) {
                    ah.setBeforeOf(beforeOf);
                }

                int hourOfDay = ah.getPrice().getHour();
                int minutes = 0;

                // Con antelación, la alarma empieza en la hora anterior
                if (ah.getBeforeOf() > 0 && iEnd != iBegin) {
                    // With a lead time the check uses the previous hour at 60 minus the lead, for
                    // example hour 8 with 15 gives 7:45. Hour 0 wraps to 23. This assumes a lead
                    // of at most 60 minutes, since 90 would give minutes of -30.
                    hourOfDay--;

                    if (hourOfDay < 0) {
                        hourOfDay = 23;
                    }

                    minutes = 60 - ah.getBeforeOf();
                }

                // Comprueba si la hora está dentro del intervalo
                if (iBegin < iEnd) {
                    // When start and end hours are equal, the else branch below accepts every
                    // hour, apart from the minute trimming at that hour.
                    if (iBegin <= hourOfDay && hourOfDay <= iEnd) {
                        available = true;
                    }
                }
                else {
                    if ((hourOfDay >= 0 && hourOfDay <= iEnd) ||
                            (iBegin <= hourOfDay && hourOfDay <= 23)) {
                        available = true;
                    }
                }

                // Ajuste de los minutos en los extremos del intervalo
                if (iBegin == hourOfDay && minutes < iBeginMin) {
                    // Edge minutes trim the range, for example a start of 7:50 excludes a
                    // candidate at 7:45.
                    available = false;
                }
                if (iEnd == hourOfDay && iEndMin < minutes) {
                    available = false;
                }

                if (available) {
                    jList.add(i);
                }

                // Se dejan todas las otras alarmas como desactivadas
                ah.setEnabled(false);
                // Every recomputed alarm is left disabled and not alerted; only the cheapest
                // candidates are re-enabled below.
                ah.setAlerted(false);
            } else if (beforeOf >= 0) {
                ah.setBeforeOf(beforeOf);
            }
        }

        // Se marcan las 'howMuch' entradas con menor precio
        int jCount = jList.size();
        // Enables up to howMuch candidates with the lowest getPriceOrder. A howMuch of zero or
        // less enables none.
        for (i = 0; i < jCount; i++) {
            if (i < howMuch) {
                int pos = 0;

                // Se obtiene cual es el menor de la hora aun sin marcar
                for (j = 0, c1 = jList.size(); j < c1; j++) {
                    // Strict comparison keeps the earliest candidate on ties.
                    if (((Alarm) time.get((Integer) jList.get(j))).getPriceOrder() < ((Alarm) time.get((Integer) jList.get(pos))).getPriceOrder()) {
                        pos = j;
                    }
                }

                // Se marca la entrada
                Alarm ah = (Alarm) time.get((Integer) jList.get(pos));
                ah.setEnabled(true);
                jList.remove(pos);
            } else {
                break;
            }
        }
    }

    /**
     * Indica si el dispositivo tiene disponible la conexión a datos
     * @param context Contexto de la aplicación
     * @return 'Booleano' indicado si se tiene disponible la conexión
     */
    public static boolean isNetworkAvailable(Context context) {
        // True only if a Wi-Fi or mobile network reports connected. A null context or a null
        // manager gives false.
        boolean ret = false;

        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo wifiInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                ret = ((wifiInfo != null && wifiInfo.isConnected())
                        || (mobileInfo != null && mobileInfo.isConnected()));
            }
        }

        return ret;
    }
}
