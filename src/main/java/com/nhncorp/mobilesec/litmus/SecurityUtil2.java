/*
 * Helpers that turn text and streams through a pairwise XOR transform in 20-byte chunks, hold a
 * table of 98 strings decoded once by initStrings, compute an MD5 hex digest of a file, and
 * collect CRC32 values of the public keys that sign an installed package. The string table is
 * static state that getString reads, so initStrings must run before any getString call. Every
 * chunked method reads into a fresh 20-byte buffer per pass and sends it through encode or decode,
 * which apply the same transform. Caught exceptions are printed, not rethrown, so callers get
 * partial or empty results instead of an error.
 */
package com.nhncorp.mobilesec.litmus;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

public final class SecurityUtil2
{
    /**
     * Decoded string table, null until initStrings fills it; getString indexes into it directly.
     */
    private static String[] strings = null;
    /**
     * Returns entry anIndex of the table; it throws NullPointerException if initStrings has not
     * run, and ArrayIndexOutOfBoundsException for an index outside 0 to 97.
     */
    public static String getString(int anIndex)
    {
        return strings[ anIndex ];
    }

    /**
     * Reads the stream in 20-byte chunks and appends the decode of each chunk, turning its bytes
     * into text with the platform default charset.
     */
    public static String decodeStream(InputStream anStream)
    {
        byte[] aBuff = new byte[20];
        StringBuilder aBuilder = new StringBuilder();
        try {
            while( anStream.read(aBuff) != -1 ) {
                aBuilder.append(new String(decode(aBuff)));
                // A fresh zeroed buffer each pass means a short final read leaves zero bytes in
                // the unread tail, and those zeros are decoded along with the data.
                aBuff = new byte[20];
            }
        } catch (Exception anE) {
            anE.printStackTrace();
        }

        return aBuilder.toString();
    }

    /**
     * Writes the full 20-byte encode output for every chunk read, so the bytes written are a
     * multiple of 20; the output stream is neither flushed nor closed here.
     */
    public static String encodeStream(InputStream anStream, OutputStream anOutputStream)
    {
        byte[] aBuff = new byte[20];
        StringBuilder aBuilder = new StringBuilder();
        try {
            while ( anStream.read(aBuff) != -1 ) {
                anOutputStream.write( encode(aBuff) );
                aBuff = new byte[20];
            }
        } catch (Exception anE) {
            anE.printStackTrace();
        }

        return aBuilder.toString();
    }

    /**
     * Returns the lowercase hex MD5 of the file, two digits per byte and so 32 characters, or an
     * empty string when the file is missing or reading fails.
     */
    public static String md5File( String aFilePath )
    {
        String aResult = "";
        MessageDigest aDigest = null;
        try {
            aDigest = MessageDigest.getInstance( "MD5" );
        } catch (NoSuchAlgorithmException anE) {
            anE.printStackTrace();
        }

        File aFile = new File( aFilePath );
        FileInputStream aStream = null;
        StringBuilder aBuilder = new StringBuilder();
        try {
            byte[] aTem = new byte[8192];
            int aRead = -1;
            aStream = new FileInputStream( aFile );
            // Stops at end of stream (-1) or a zero-length read; only the aRead bytes actually
            // filled are fed to the digest.
            while ( (aRead = aStream.read(aTem)) > 0 ) {
                aDigest.update( aTem, 0, aRead );
            }
            byte[] aHash = aDigest.digest();
            for ( int i = 0; i < aHash.length; i++) {
                // Masking with 0xff turns a negative byte such as -1 into 255 before formatting,
                // giving ff rather than a sign-extended value.
                aBuilder.append( String.format("%02x", 0xff & aHash[i]));
            }

            aResult = aBuilder.toString();
        } catch ( FileNotFoundException anE ) {
            anE.printStackTrace();
        } catch (IOException anE) {
            anE.printStackTrace();
        } finally {
            try {
                // The stream is still null when opening failed, so close is attempted only if it
                // was opened.
                if ( aStream != null ) {
                    aStream.close();
                }
            } catch (IOException anE) {
                anE.printStackTrace();
            }
        }

        return aResult;
    }

    /**
     * Returns a raw List of Long CRC32 values, one per signature of the named package, each
     * computed over the encoded public key of the X.509 certificate that signature holds.
     */
    public static  List getSignatureCrcs(Context aContext , String aPkgName)
    {

        PackageManager  aPm     = aContext.getPackageManager();
        List            aResult = new ArrayList();

        try {
            PackageInfo aInfo = aPm.getPackageInfo(aPkgName, PackageManager.GET_SIGNATURES );

            // Values are added in the order the signatures array lists them, so the result keeps
            // that order.
            for ( Signature aSig : aInfo.signatures ) {
                byte[] aRawPublicKey = aSig.toByteArray();
                ByteArrayInputStream aBais = new ByteArrayInputStream( aRawPublicKey );
                CertificateFactory anCf = CertificateFactory.getInstance("X509");
                X509Certificate aCert = (X509Certificate) anCf.generateCertificate(aBais);

                CRC32 aCrc = new CRC32();
                aCrc.update( aCert.getPublicKey().getEncoded() );
                // getValue gives the unsigned 32-bit checksum as a long, boxed to Long when added.
                aResult.add( aCrc.getValue() );
            }
        } catch (PackageManager.NameNotFoundException anE) {
            anE.printStackTrace();
            // A failure discards any CRCs already collected, so callers see either every value or
            // an empty list.
            aResult.clear();
        } catch (CertificateException anE) {
            anE.printStackTrace();
            aResult.clear();
        }

        return aResult;
    }

    // Decodes the string table once
    public static void initStrings()
    {
        // The null check makes later calls return at once, keeping the table built by the first
        // call.
        if ( SecurityUtil2.strings == null )
        {
            //////////////////////////////////
            //////// A total of 98 blocks
            //////////////////////////////////
            int a_idx = 0; 
            int a_total_idx = 98;
            String[] ss = {
                "yItDTOWOCg=="	, "g45WWc3FU0zYixg="	, "g4ZeWYKB"	, "7ZpHY82HUg=="	,
                "/ItURs2NUmPNh1I="	, "4a4C"	, "z4VCQ9g="	, "yItDTA=="	,
                "3o9EWMCe"	, "xZhhSN6ZXkLC"	, "2INDQck="	, "3ItURs2NUmPNh1I="	,
                "2o9FXsWFWQ=="	, "wY4C"	, "34JWHA=="	, "z5hU"	,
                "zZpHXg=="	, "wIVQTs2e"	, "g45WWc3FW0LPi1sC2IdHAg=="	, "g45WWc3FU0zYixg="	,
                "g5lTTs2YUwI="	, "g4dZWYOZU07NmFMC"	, "g5lf"	, "zY5VSQ=="	,
                "g4tTT8g="	, "34I="	, "g5lOXtiPWgLOg1kC358="	, "g5lOXtiPWgLOg1kC359TQg=="	,
                "g5lOXtiPWgLUiF5Dg5lC"	, "g5lOXtiPWgLUiF5Dg5lCScM="	, "g5lVRMLFRFg="	, "g5lVRMLFRFjIhQ=="	,
                "g5lOXtiPWgLNmkcC/59HSN6fREjexFZdxw=="	, "g5lOXtiPWgLOg1kC"	, "g5lOXtiPWgLUiF5Dgw=="	, "g5lVRMLF"	,
                "z4VaA8KFREXZjFhYgotZSd6FXkmCmUIDyYZeWck="	, "3oVYWYKLWUnehV5JgplC"	, "z4VaA8KFREXZjFhYgotZSd6FXkmCmUI="	, "yZ8ZTsSLXkPKg0VIgplCXcmYRFg="	,
                "yZ8ZTsSLXkPKg0VIgplCXcmYRFiCmkVC"	, "nNoHHZzaBx2c2gcdnNoH"	, "n9sHH5raBx2c2gcdnNoH"	, "7YRTX8ODUw=="	,
                "3o9EWMCe"	, "xJ5DXZbFGFvNiVREwo8ZQcWEUgPCi0FI3sRdXYOGXlnBn0QCwIVQA8KCWQ=="	, "4KNje+m4"	, "7bpnY+2ncg=="	,
                "/Ktje+m4"	, "/Kt0Zu2tcmPtp3I="	, "47lhaP4="	, "76V5ef6zdGLorw=="	,
                "6K9hZO+vemLor3s="	, "5a4="	, "7ZpHY82HUg=="	, "/ItURs2NUmPNh1I="	,
                "4Y4C"	, "+LNnaA=="	, "g4ZeWfOZQ0zYjxlG"	, "z4JSTNiLR13f"	,
                "zoZCSN+eVk7HmQ=="	, "wYVVRNaPWQ=="	, "3oVYWQ=="	, "yoNbSA=="	,
                "3ItURs2NUg=="	, "3JhYTsmZRA=="	, "2JNHSA=="	, "xJ5DXZbFGEHFnlpY38RTQ4KEVlvJmBlOw4cYQMmeVgPAg0NA2Zk="	,
                "2o9F"	, "2Zhb"	, "g5pFQs/F"	, "g5lDTNifRA=="	,
                "4otaSJY="	, "/LpeSZY="	, "+YNTFw=="	, "g4laScCDWUg="	,
                "1pNQQtiP"	, "g4tTT8g="	, "zY5VSQ=="	, "g5lf"	,
                "34I="	, "g5pFQs/FWUjYxUNO3Nw="	, "g5pFQs/FWUjYxUNO3A=="	, "/6R4"	,
                "66t6aPqvZX7lpXk="	, "+a5+aQ=="	, "xJ5DXZbFGFvNiVREwo8ZQcWEUgPCi0FI3sRdXYOGVluDmVJf2oNUSIODWVnJjUVE2JMZQ8SE"	, "7oZCSP+eVk7HmQ=="	,
                "3oUZXd6FU1jPnhlAzYRCS82JQ1jej0UQ"	, "3oUZXd6FU1jPnhlDzYdSEA=="	, "3oUZXd6FU1jPnhlP3otZSZE="	, "3oUZXd6FU1jPnhlAw45SQZE="	,
                "g5lOXtiPWgLOn15ByMRHX8Oa"	, "wINDQNmZGUnCxFlM2o9FA8+FWg=="	, "g5lOXtiPWgLJnlQCxIVEWd8="	, "gsBrXoOHWVmDmVNOzZhTAs6ZQ0vDhlNI3sUZB/CZVV7YjFhByI9Fcd/EHA=="	,
                "g5pFQs/FWkLZhENe"	, "xJ5DXZbFGEHFnlpY38RTQ4KEVlvJmBlOw4cYWcmZQ3LBj0NMgoZeWcGfRA=="
            };

            SecurityUtil2.strings = new String[ a_total_idx ];

            for(; a_idx < a_total_idx ; a_idx++) {
                // Each entry goes through ByteCodec.decode and then ByteDecoder.decode, and the
                // resulting bytes become a String in the platform default charset.
                strings[a_idx] =  new String( ByteDecoder.decode( ByteCodec.decode(ss[a_idx].getBytes()) ) );
            }

        }

    }

    // XORs every odd byte with the byte before it in the result
    private static byte[] encode( final byte[] aBuff )
    {
        byte[] aResult = new byte[20];
        int aIdx = 0;
        for (byte aByte : aBuff) {
            if ( aIdx % 2 == 0 ) {
                aResult[aIdx] = aByte;
            } else {
                // For example the pair 0x41,0x43 becomes 0x41,0x02; running the same step again
                // gives back 0x41,0x43, so the transform undoes itself.
                aResult[aIdx] = (byte)(aByte ^ aResult[aIdx-1]);
            }
            aIdx++;
        }

        return aResult;
    }

    /**
     * Runs the string's default-charset bytes through decode in 20-byte chunks, the same way
     * decodeStream treats a stream.
     */
    public static String decodeString( final String anEncIstream ) {

        ByteArrayInputStream anIstream = new ByteArrayInputStream( anEncIstream.getBytes() );

        byte[] aBuff = new byte[20];
        StringBuilder aBuilder = new StringBuilder();
        try {
            while( anIstream.read(aBuff) != -1 ) {
                aBuilder.append(new String(decode(aBuff)));
                aBuff = new byte[20];
            }
        } catch (Exception anE) {
            anE.printStackTrace();
        }

        return aBuilder.toString();
    }

    /**
     * Same pairwise XOR as encode; the result always spans 20 bytes, so shorter input leaves zero
     * bytes at the end and input longer than 20 bytes throws ArrayIndexOutOfBoundsException.
     */
    private static String decode( final byte[] aBuff )
    {
        byte[] aResult = new byte[20];
        int aIdx = 0;
        for (byte aByte : aBuff) {
            if ( aIdx % 2 == 0 ) {
                aResult[aIdx] = aByte;
            } else {
                aResult[aIdx] = (byte)(aByte ^ aResult[aIdx-1]);
            }
            aIdx++;
        }
        return new String( aResult, 0, aResult.length);
    }

    /**
     * Runs the string's bytes through ByteCodec.decode first, then applies encode to each 20-byte
     * chunk; since encode and decode perform the same transform, this matches decodeString apart
     * from the ByteCodec step.
     */
    public static String decodeTransformed( final String anEncIstream ) {

        byte[] aTransformedIstream = ByteCodec.decode( anEncIstream.getBytes());
        ByteArrayInputStream anIstream = new ByteArrayInputStream( aTransformedIstream );

        byte[] aBuff = new byte[20];
        StringBuilder aBuilder = new StringBuilder();

        try {
            while( anIstream.read(aBuff) != -1 ) {
                aBuilder.append(new String(encode(aBuff)));
                aBuff = new byte[20];
            }
        } catch (Exception anE) {
            anE.printStackTrace();
        }

        return aBuilder.toString();
    }
}
