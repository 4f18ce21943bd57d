/*
 * Downloads one day's hourly electricity prices over HTTP and parses the returned XML into
 * HourlyRate objects. downloadPrices builds the URL from the day, openStream fetches it, and
 * parsePrices turns each run of three numeric Data values into one hour's general, night and
 * vehicle prices. Network, status and parse failures end as a null result rather than an
 * exception.
 */
package com.brarator.precioluz.utils;

import android.util.Log;
import android.util.Xml;

import com.brarator.precioluz.model.HourlyRate;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PriceDownloader {
    /**
     * Returns the response body only for HTTP 200; any other status gives null, and an IOException
     * aborts the request and also gives null. The caller must close the returned stream.
     */
    private static InputStream openStream(String strUrl) {
        InputStream ret = null;

        HttpClient httpclient = new DefaultHttpClient();
        HttpGet request = new HttpGet(strUrl);
        HttpResponse response;

        try {
            response = httpclient.execute(request);

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                ret = entity.getContent();
            }
        }
        catch (IOException e) {
            request.abort();
            Log.e("EsiosFileDownloader", "Can not connect to the url: " + strUrl, e);
        }

        return ret;
    }

    /**
     * Moves one event past a start tag; if that event is text, returns it and advances to the next
     * tag, otherwise returns an empty string and leaves the parser where it is.
     */
    private static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String ret = "";

        if (parser.next() == XmlPullParser.TEXT) {
            ret = parser.getText();
            parser.nextTag();
        }

        return ret;
    }

    /**
     * Obtiene uno a uno los campos del fichero XML devolviendo una lista de elementos HourlyRate.
     * @param is Flujo de entrada con el fichero XML.
     * @param date String con la fecha seleccionada.
     * @return Arraylist de elementos HourlyRate
     * @throws IOException
     * @throws org.xmlpull.v1.XmlPullParserException
     */
    public static List parsePrices(InputStream is, String date) throws IOException, XmlPullParserException {
        List ret = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // Namespace processing is off, so getName returns the raw tag name compared below;
            // input bytes are decoded as ISO-8859-1.
            parser.setInput(is, "ISO-8859-1");

            ret = new ArrayList();
            double currentValue = 0;
            HourlyRate currentHR = null;
            int count = 0;

            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (name.equals("Data") == true) {
                        String lastRate = readText(parser);
                        // Numbers count up within a run of Data values; Data text that is not a
                        // number drops the partial rate and restarts the count.
                        try {
                            currentValue = Double.parseDouble(lastRate);
                            count++;
                        } catch (java.lang.NumberFormatException e) {
                            currentHR = null;
                            count = 0;
                        }

                        // Example: three numeric Data values in a row give counts 1, 2 and 3, so
                        // one rate is created, filled and added; a fourth number in a row falls to
                        // default and is ignored until a non-numeric Data resets the count.
                        switch (count) {
                            case 1:
                                currentHR = new HourlyRate();
                                currentHR.setDate(date);
                                // The hour is the number of rates already added, so complete
                                // triples are numbered 0, 1, 2 in document order.
                                currentHR.setHour(ret.size());
                                currentHR.setGeneralPrice(currentValue);
                                break;
                            case 2:
                                if (currentHR != null) {
                                    currentHR.setNightPrice(currentValue);
                                }
                                break;
                            case 3:
                                if (currentHR != null) {
                                    currentHR.setVehiclePrice(currentValue);
                                    ret.add(currentHR);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
        finally {
            is.close();
        }

        // Se descarta la última entrada de la lista
        if (ret.size() > 1) {
            // Only done when at least two rates exist, so a single parsed rate is kept.
            ret.remove(ret.size() - 1);
        }
        return ret;
    }

    /**
     * Función de descarga desde el servidor del precio por hora.
     * @param day fecha en la cual se quiere comprobar el precio actual.
     * @return Arraylist con los precios para cada hora del día.
     */
    public static List downloadPrices(Calendar day) {
        List hourlyRates = null;

        // The base URL can be overridden through the precioluz.server system property.
        String url = System.getProperty("precioluz.server", "http://www.esios.ree.es/Solicitar/");
        String filename = "PVPC_DD_%S.xls&es";

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        InputStream is = openStream(url + String.format(filename, formatter.format(day.getTime())));

        if (is != null) {
            try {
                // The rates carry the day in DateUtils' yyyy/MM/dd form, not the yyyyMMdd form
                // used in the URL.
                hourlyRates = parsePrices(is, DateUtils.formatDate(day));
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // Errors are only printed, so the method returns null here as well as when the
                // download fails.
                e.printStackTrace();
            }
        }
        return hourlyRates;
    }
}
