/*
 * Mutable record of one adapter change: a command code, its start position and its item count.
 */
package recycler;

public class AdapterUpdate {
    public int cmd, positionStart, itemCount;

    public AdapterUpdate(int cmd, int positionStart, int itemCount) {
        this.cmd = cmd;
        this.positionStart = positionStart;
        this.itemCount = itemCount;
    }
}
