package com.pingan.core.im.packets.model;

parcelable PAPacket;
