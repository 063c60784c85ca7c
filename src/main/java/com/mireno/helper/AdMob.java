/*
 * The constructor Base64-decodes a constant, splits it on ":", and passes the first three pieces
 * through Helping2.convert and a second Base64 decode. It stores the results in Helping2's static
 * developer_id, admob_id and start_app_id. Any exception is printed, and the fields keep whatever
 * was assigned before it.
 */
package com.mireno.helper;

import android.util.Base64;

public class AdMob
{
    public AdMob()
    {
        try
        {
            String[] str = gets(admob()).split(":");
            // Needs at least four pieces; fewer throws ArrayIndexOutOfBoundsException, and a null
            // from gets throws NullPointerException, both caught below.
            Helping2.developer_id = str[3];

            String developer = gets(Helping2.convert(str[0]));
            Helping2.developer_id = str[0];
            Helping2.admob_id = gets(Helping2.convert(str[1]));
            Helping2.developer_id = str[1];
            Helping2.start_app_id = gets(Helping2.convert(str[2]));
            // On success developer_id ends as the decoded first piece; if a later step throws, it
            // keeps the raw piece assigned last.
            Helping2.developer_id = developer;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private String admob()
    {
        String admob = "Q1x9UXFVW0JZaEt8elNadzpgL0t8cEJdaXtfZ2k6YzxdcXFaX2F4LEo0OlVUOVVVMklrTTJSdFkway8=";
        return admob;
    }

    /**
     * Returns null when the input is not valid Base64, so callers must handle null.
     */
    public String gets(String source)
    {
        String strToSend = null;
        try
        {
            byte[] data = Base64.decode(source, Base64.DEFAULT);
            strToSend = new String(data, "UTF-8");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return strToSend;
    }

    /**
     * Base64.DEFAULT inserts line breaks, including a trailing newline. Any failure, including a
     * null source, is swallowed and returns null.
     */
    public String getE(String source)
    {
        String strToSend = null;
        try
        {
            strToSend = Base64.encodeToString(source.getBytes("UTF-8"), Base64.DEFAULT);
        }
        catch (Exception e)
        {
        }
        return strToSend;
    }
}
