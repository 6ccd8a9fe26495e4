import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Sends the JSON request in the file named on the command line through
 * GalriNex_2.ExecuteWithCatch and prints the answer. Run from the repository root, e.g.
 * java -cp "GalriNex/target/classes:$(cat GalriNex/target/classpath.txt)" examples/RunRequest.java examples/evaluation.json
 */
public class RunRequest {
	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: RunRequest <request.json>");
			// Exit code 2 marks wrong usage; exactly one file argument is required.
			System.exit(2);
		}
		// The whole file is read as one string and sent as the request.
		System.out.println(new GalriNex.GalriNex_2().ExecuteWithCatch(Files.readString(Path.of(args[0]))));
	}
}
