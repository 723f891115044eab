package com.lanvolia.core.data.network;

public class DownloadResponse extends NetworkResponse {}
