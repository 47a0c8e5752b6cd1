package com.baidu.mapapi.clusterutil.clustering;

/**
 * Stand-in for Baidu's marker-clustering utility (com.baidu.mapapi.clusterutil.clustering.Cluster):
 * a group of items shown as one marker. The plain ClusterManager shows every item on its own.
 */
public interface Cluster<T extends ClusterItem> {
}
