package com.sensiblemobiles.runonlne;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

/**
 * Keeps a submitted score on the phone: one record of name, id and score in the "scores" store.
 */
public class ScoreSubmitter {

	public ScoreSubmitter(Canvas canvas) {
	}

	public void submit(long score, String name, String id) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(name);
			out.writeUTF(id);
			out.writeLong(score);
			byte[] record = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore("scores", true);
			store.addRecord(record, 0, record.length);
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
