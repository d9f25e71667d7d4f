// Stand-in for the posprinter SDK's data source (not served): the commands to send.
package net.posprinter.posprinterface;

import java.util.List;

public interface ProcessData {
    List<byte[]> processDataBeforeSend();
}
