// Stand-in for anet's request body type (the interface ByteArrayEntry implements).
package anet.channel.request;

import android.os.Parcelable;

import java.io.IOException;
import java.io.OutputStream;

public interface BodyEntry extends Parcelable {
    int writeTo(OutputStream out) throws IOException;

    String getContentType();
}
