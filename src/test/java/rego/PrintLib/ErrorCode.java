package rego.PrintLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** Asserts that a library call fails with the printLibException of a given code. */
final class ErrorCode {
	interface Call {
		void run() throws Exception;
	}

	static void assertCode(int code, Call call) throws Exception {
		try {
			call.run();
			// fail throws an AssertionError, which the catch below does not take.
			fail("no error " + code);
		} catch (printLibException e) {
			// The exception carries no code, so the message made from the code stands in for it.
			assertEquals(new printLibException(code).GetMessage(), e.GetMessage());
		}
	}
}
