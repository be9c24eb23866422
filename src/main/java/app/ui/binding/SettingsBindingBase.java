/*
 * Abstract binding for a settings screen, holding a back button, a version row and label, and four
 * SwitchCompat toggles as final public fields that the constructor sets once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsBindingBase extends ViewDataBinding {
    public final ImageView ivBack;
    public final RelativeLayout rlSwitchVersion;
    public final SwitchCompat swCheckVpn;
    public final SwitchCompat swCloseAd;
    public final SwitchCompat swDownloadEpisode;
    public final SwitchCompat swSkipAudit;
    public final TextView tvVersion;

    public SettingsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivBack, RelativeLayout rlSwitchVersion, SwitchCompat swCheckVpn,
        SwitchCompat swCloseAd, SwitchCompat swDownloadEpisode, SwitchCompat swSkipAudit,
        TextView tvVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.rlSwitchVersion = rlSwitchVersion;
        // Each switch is a separate field; SettingsBindingImpl fills them from slots 7, 4, 2 and 3
        // in field order.
        this.swCheckVpn = swCheckVpn;
        this.swCloseAd = swCloseAd;
        this.swDownloadEpisode = swDownloadEpisode;
        this.swSkipAudit = swSkipAudit;
        this.tvVersion = tvVersion;
    }
}
