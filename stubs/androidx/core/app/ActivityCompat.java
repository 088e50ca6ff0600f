// Stand-in for androidx.core's ActivityCompat (served only as an AAR): the ContextCompat helpers it inherits, such as checkSelfPermission.
package androidx.core.app;

import androidx.core.content.ContextCompat;

public class ActivityCompat extends ContextCompat {
}
