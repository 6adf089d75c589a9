/*
 * Records that a view tree node changed, keeping its id, timestamp and device info, and turns them
 * into an Event carrying a NodeInfo.
 */
package com.solraren.android.sdk;

public class NodeUpdated extends TreeChange {

    public NodeUpdated(long nodeId, long timestamp, ViewTreeNode node) {
        this.nodeId = nodeId;
        this.timestamp = timestamp;
        this.info = node.getDeviceInfo();
    }

    @Override
    public Event toProto() {
        NodeInfo.Builder nodeInfoBuilder = NodeInfo.newBuilder();
        nodeInfoBuilder.setNodeId(nodeId);
        nodeInfoBuilder.setTimestamp(timestamp);
        nodeInfoBuilder.setInfo(info);
        Event.Builder eventBuilder = Event.newBuilder();
        eventBuilder.setNodeInfo(nodeInfoBuilder.build());
        return eventBuilder.build();
    }


    @Override
    public String toString() {
        return toProto().toString();
    }

    public final long timestamp;

    public final DeviceInfo info;

}
