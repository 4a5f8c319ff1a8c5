/*
 * Callback that receives the adapter position of the list item that was tapped.
 */
package app.interfaces;

public interface ItemClickListener {
    void onItemClick(int position);
}
