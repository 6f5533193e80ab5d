package torlazo;

import java.util.Arrays;

public class LenovoPduConfig {
	/**
	 * Outlet watts column; its rows are .0.<outlet>.
	 */
	public static final int[] outletPowerTable = {1, 3, 6, 1, 4, 1, 534, 6, 6, 7, 6, 5, 1, 3};

	/**
	 * OIDs of outlets first .. min(first + 7, outletNumber) in the action column.
	 */
	public static int[][] getOutletOIDs(int first, int outletNumber, int[] action) {
		// At most 8 OIDs, first up to first + 7. For first 1 and 10 outlets: min(8, 10) - 1 + 1 =
		// 8. For first 9: min(16, 10) - 9 + 1 = 2. first = outletNumber + 1 gives an empty array,
		// and anything beyond throws NegativeArraySizeException.
		int[][] oids = new int[Math.min(first + 7, outletNumber) - first + 1][];
		for (int i = 0; i < oids.length; i++) {
			// copyOf appends two zeros. The first stays 0 and the second becomes the outlet,
			// giving column.0.<outlet>.
			oids[i] = Arrays.copyOf(action, action.length + 2);
			oids[i][action.length + 1] = first + i;
		}
		return oids;
	}
}
