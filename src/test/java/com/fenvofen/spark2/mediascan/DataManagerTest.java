package com.fenvofen.spark2.mediascan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.fenvofen.spark2.mediascan.SparkFile.SparkFileType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
	private final List<String> answers = new ArrayList<String>();
	private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
		StringBuilder b = new StringBuilder(msg.what + ":");
		for (SparkFile f : (List<SparkFile>) msg.obj)
			b.append(' ').append(f.type).append(' ').append(f.title);
		answers.add(b.toString());
		return true;
	});

	private void settle() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void listsByTypeGoesUpToTheDisksAndStopsWhenDeleted() throws Exception {
		File root = Files.createTempDirectory("disks").toFile();
		File disk = new File(root, "sda1");
		new File(disk, "rec").mkdirs();
		new File(disk, "a.ts").createNewFile();
		String oldRoot = DataManager.DISK_ROOT;
		DataManager.DISK_ROOT = root.getPath();
		try {
			DataManager dirs = new DataManager(null, handler, 5, SparkFileType.DIR);
			DataManager all = new DataManager(null, handler, 6, SparkFileType.FILE);
			dirs.getRootPath();
			settle();
			dirs.entryPath(disk.getPath());
			settle();
			all.entryPath(disk.getPath());
			settle();
			dirs.backParentPath(new File(disk, "rec").getPath());
			settle();
			dirs.delete();
			dirs.getRootPath();
			settle();
			assertEquals(List.of("5: HDD sda1", "5: DIR .. DIR rec", "6: DIR .. FILE a.ts DIR rec", "5: HDD sda1"), answers);
		} finally {
			DataManager.DISK_ROOT = oldRoot;
			new File(disk, "rec").delete();
			new File(disk, "a.ts").delete();
			disk.delete();
			root.delete();
		}
	}
}
