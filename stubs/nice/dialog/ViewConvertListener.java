// Stand-in for NiceDialog's ViewConvertListener (nice.dialog, not served): fills the dialog's view.
package nice.dialog;

public abstract class ViewConvertListener {
    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
