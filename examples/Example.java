/*
 * Packs each key=value argument after the first into length-prefixed records, compresses them with
 * a StoreCodec that has no dictionary, and prints the map that MapDecoder reads back. It then
 * opens a window whose key presses go to a KeySequenceWatcher aimed at args[0], and prints whether
 * each reported sequence matched.
 */
import app.keys.KeySequenceEvent;
import app.keys.KeySequenceListener;
import app.keys.KeySequenceWatcher;
import app.store.MapDecoder;
import app.store.StoreCodec;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public class Example {

	public static void main(String[] args) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for(int i = 1; i < args.length; i++) {
			// An argument without '=' gives -1 here, and substring(0, -1) then throws.
			int eq = args[i].indexOf('=');
			byte[] key = args[i].substring(0, eq).getBytes();
			byte[] value = args[i].substring(eq + 1).getBytes();
			out.writeInt(key.length);
			out.write(key);
			out.writeInt(value.length);
			out.write(value);
		}
		byte[] stored = new StoreCodec(null).compress(bytes.toByteArray());
		System.out.println(new MapDecoder().read(new ByteArrayInputStream(stored)));

		KeySequenceWatcher watcher = new KeySequenceWatcher();
		watcher.setTargetSequence(args[0]);
		// Escape clears the keys typed so far.
		watcher.setResetKey('\u001b');
		watcher.addListener(new KeySequenceListener() {
			public void handleKeySequence(KeySequenceEvent e) {
				// Type 1 means matched, and any other type is printed as not matched.
				System.out.println(e.getType() == 1 ? "matched" : "not matched");
			}
		});
		Frame frame = new Frame("Example");
		frame.addKeyListener(watcher);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		frame.setSize(300, 200);
		frame.setVisible(true);
	}

}
