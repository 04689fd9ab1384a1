package com.dranetor.runtime.converter.model;

import java.text.NumberFormat;

/**
 * An in-memory index to allow for fast access to records in a <code>DBTable</code>.
 * For example, if a table's records could be sorted and searched only by record number, the table would want
 * to add other indexes such as by column values to speed up other operations.
 *
 * <p>This implementation makes use of the AVL data structure.
 * Balance values: 2 = left higher, 3 = right higher, 4 = balanced.
 *
 * <p>This class is not thread-safe, concurrent access should be synchronized by caller
 */
class DBIndex {

	/**
	 * Marks an absent child, an absent chain link or no root. The getters return it for NULL
	 * instead of reading the array.
	 */
	private static final int NULL = -1;

	/**
	 * Column offsets within a node's row. NEXT links nodes with equal keys, in insertion order.
	 */
	private static final int KEY = 0;
	private static final int VALUE = 1;
	private static final int LEFT = 2;
	private static final int RIGHT = 3;
	private static final int BALANCE = 4;
	private static final int NEXT = 5;
	private static final int NODE_SIZE = 5;

	private final boolean fPrimary; // mark whether this index is a primary index
	private final int fNodeSize; // number of columns per row
	private int[] fTreeMap; // in memeory data structure
	private int fNodeCount; // total number of nodes added so far
	private int fRoot; // root node of this tree
	private boolean fTreeBalanced; // whether current tree is balanced

	/**
	  * Constructs an index able to hold the given number of records.
	  *
	  * @param	recordCount			maximum number of records of the index
	  * @param	isPrimary			whether this index is a primary index
	  */
	DBIndex(int recordCount, boolean isPrimary) {
		fPrimary = isPrimary;
		// Each node takes six ints because offsets 0 to 5 are used. Node n's row starts at n * 6,
		// so node 3 starts at 18.
		fNodeSize = NODE_SIZE + 1;
		// Capacity is fixed at recordCount nodes, and every add, including a repeated key, uses
		// one. Any add beyond that throws ArrayIndexOutOfBoundsException.
		fTreeMap = new int[recordCount * fNodeSize];
		fNodeCount = 0;
		fRoot = NULL;
	}

	/**
	  * Associate a value to a key.
	  *
	  * @param	key					used to organize the searches in this index.
	  * @param	value				the value associated with the key. For example, it's the unique record index.
	  */
	void add(int key, int value) {
		// The root can change when a rotation happens at the top of the tree.
		fRoot = insert(fRoot, key, value);
	}

	/**
	  * Search this index for a specific key.
	  *
	  * @param	key					the key to search
	  * @return	the associated value.
	  */
	int getIndexOf(int key) {
		// Returns -1 when the key is absent. For a repeated key it returns the value added first.
		return getValue(search(fRoot, key));
	}

	/**
	  * Search this index for a specific key.
	  * 
	  * <p>The same as getIndexOf(), only all values of duplicate nodes are returned.
	  *
	  * @param	key					the key to search
	  * @return	the associated values, or null if the key is not found.
	  */
	int[] getIndicesOf(int key) {
		int rootNode = search(fRoot, key);
		if (rootNode == NULL) {
			return null;
		}
		int count = 0;
		// The first pass only counts the chain so the result array can be sized exactly. The
		// second pass fills it in insertion order.
		for (int node = rootNode; node != NULL; node = getNextNode(node)) {
			count++;
		}
		int i = 0;
		int[] values = new int[count];
		for (int node = rootNode; node != NULL; node = getNextNode(node)) {
			values[i++] = getValue(node);
		}
		return values;
	}

	// Private methods

	private int insert(int node, int key, int value) {
		// Recursive AVL insert that returns the new subtree root. fTreeBalanced tells callers up
		// the recursion whether this subtree's height stayed the same: it is false after a new
		// leaf and true once growth is absorbed or rotated away.
		int rNode = node;
		if (node == NULL) {
			fTreeBalanced = false;
		    rNode = newNode(key, value);
		} else if (key == getKey(node)) {
			// A repeated key is appended to the end of its NEXT chain. Tree shape and heights do
			// not change, so no ancestor rebalances.
			int nextNode = insert(getNextNode(node), key, value);
			setNextNode(node, nextNode);
			fTreeBalanced = true;
		} else if (key < getKey(node)) {
			int leftNode = insert(getLeftNode(node), key, value);
			setLeftNode(node, leftNode);
			if (!fTreeBalanced) {
				// The left side grew by one. Balanced becomes left-higher and the growth passes
				// upward. Right-higher becomes balanced and stops there. Left-higher needs a
				// rotation.
				switch (getBalance(node)) {
					case 4: { // balanced
						setBalance(node, 2);
						break;
					}
					case 3: { // right higher
						fTreeBalanced = true;
						setBalance(node, 4);
						break;
					}
					case 2: { // left higher
						fTreeBalanced = true;
						int leftNode1 = getLeftNode(node);
						switch (getBalance(leftNode1)) {
							// Left-left case: the left child becomes the subtree root and both
							// nodes end balanced.
							case 2: {
								// Single rotation
								setBalance(leftNode1, 4);
								setBalance(node, 4);
								setLeftNode(node, getRightNode(leftNode1));
								setRightNode(leftNode1, node);
								rNode = leftNode1;
								break;
							}
							// Left-right case: the left child's right child becomes the subtree
							// root. Its previous balance decides the new balances of its two new
							// children.
							case 3: {
								// Double rotation
								setLeftNode(node, getRightNode(getRightNode(leftNode1)));
								setRightNode(getRightNode(leftNode1), node);
								rNode = getRightNode(leftNode1);
								setRightNode(leftNode1, getLeftNode(rNode));
								setLeftNode(rNode, leftNode1);
								switch (getBalance(rNode)) {
									case 2: {
										setBalance(node, 3);
										setBalance(leftNode1, 4);
										break;
									}
									case 3: {
										setBalance(node, 4);
										setBalance(leftNode1, 2);
										break;
									}
									case 4: {
										setBalance(node, 4);
										setBalance(leftNode1, 4);
										break;
									}
								}
								setBalance(rNode, 4);
								break;
							}
						}
						break;
					}
				}
			}
		} else {
			int rightNode = insert(getRightNode(node), key, value);
			setRightNode(node, rightNode);
			if (!fTreeBalanced) {
				// Mirror of the left case: the right side grew by one.
				switch (getBalance(node)) {
					case 4: { // balanced
						setBalance(node, 3);
						break;
					}
					case 3: { // right higher
						fTreeBalanced = true;
						int rightNode1 = getRightNode(node);
						switch (getBalance(rightNode1)) {
							case 2: {
								// Double rotation
								setRightNode(node, getLeftNode(getLeftNode(rightNode1)));
								setLeftNode(getLeftNode(rightNode1), node);
								rNode = getLeftNode(rightNode1);
								setLeftNode(rightNode1, getRightNode(rNode));
								setRightNode(rNode, rightNode1);
								switch (getBalance(rNode)) {
									case 2: {
										setBalance(node, 4);
										setBalance(rightNode1, 3);
										break;
									}
									case 3: {
										setBalance(node, 2);
										setBalance(rightNode1, 4);
										break;
									}
									case 4: {
										setBalance(node, 4);
										setBalance(rightNode1, 4);
										break;
									}
								}
								setBalance(rNode, 4);
								break;
							}
							case 3: {
								// Single rotation
								setBalance(rightNode1, 4);
								setBalance(node, 4);
								setRightNode(node, getLeftNode(rightNode1));
								setLeftNode(rightNode1, node);
								rNode = rightNode1;
								break;
							}
						}
						break;
					}
					case 2: { // left higher
						fTreeBalanced = true;
						setBalance(node, 4);
						break;
					}
				}

			}
		}
		return rNode;
	}

	private int search(int node, int key) {
		if (node == NULL) {
			return NULL;
		}
		if (key == getKey(node)) {
			return node;
		}
		if (key < getKey(node)) {
			return search(getLeftNode(node), key);
		}
		return search(getRightNode(node), key);
	}

	// Node Access methods

	private int newNode(int key, int value) {
		// A node handle is its creation order, and its row starts at handle * fNodeSize. The value
		// returned is the count before the increment.
		int node = fNodeCount * fNodeSize;
		fTreeMap[node + KEY] = key;
		fTreeMap[node + VALUE] = value;
		fTreeMap[node + LEFT] = NULL;
		fTreeMap[node + RIGHT] = NULL;
		fTreeMap[node + BALANCE] = 4;
		fTreeMap[node + NEXT] = NULL;
		return fNodeCount++;
	}

	private int getKey(int node) {
		// Handles not yet created are rejected. NULL (-1) passes this check and is answered
		// without touching the array.
		if (node >= fNodeCount) {
			throw new IllegalArgumentException();
		}
		return (node == NULL) ? NULL : fTreeMap[node * fNodeSize + KEY];
	}

	private int getValue(int node) {
		if (node >= fNodeCount) {
			throw new IllegalArgumentException();
		}
		return (node == NULL) ? NULL : fTreeMap[node * fNodeSize + VALUE];
	}

	private int getLeftNode(int node) {
		if (node >= fNodeCount) {
			throw new IllegalArgumentException();
		}
		return (node == NULL) ? NULL : fTreeMap[node * fNodeSize + LEFT];
	}

	private void setLeftNode(int node, int value) {
		if (node >= fNodeCount || value >= fNodeCount) {
			throw new IllegalArgumentException();
		}
		if (node != NULL) {
			fTreeMap[node * fNodeSize + LEFT] = value;
		}
	}

	private int getRightNode(int node) {
		if (node >= fNodeCount) {
			throw new IllegalArgumentException();
		}
		return (node == NULL) ? NULL : fTreeMap[node * fNodeSize + RIGHT];
	}

	private void setRightNode(int node, int value) {
		if (node >= fNodeCount || value >= fNodeCount) {
			throw new IllegalArgumentException();
		}
		if (node != NULL) {
			fTreeMap[node * fNodeSize + RIGHT] = value;
		}
	}

	private int getBalance(int node) {
		if (node >= fNodeCount) {
			throw new IllegalArgumentException();
		}
		// A missing subtree counts as balanced (4).
		return (node == NULL) ? 4 : fTreeMap[node * fNodeSize + BALANCE];
	}

	private void setBalance(int node, int value) {
		// Only the three codes from the class comment are accepted: 2, 3 and 4.
		if ((node >= fNodeCount) ||
		    (value != 4 &&
			 value != 2 &&
			 value != 3)) {
			throw new IllegalArgumentException();
		}
		if (node != NULL) {
			fTreeMap[node * fNodeSize + BALANCE] = value;
		}
	}

	private int getNextNode(int node) {
		if (node >= fNodeCount) {
			throw new IllegalArgumentException();
		}
		return (node == NULL) ? NULL : fTreeMap[node * fNodeSize + NEXT];
	}

	private void setNextNode(int node, int value) {
		if (node >= fNodeCount || value >= fNodeCount) {
			throw new IllegalArgumentException();
		}
		if (node != NULL) {
			fTreeMap[node * fNodeSize + NEXT] = value;
		}
	}

	// helper functions for testing

	private NumberFormat fNumberFormat = NumberFormat.getInstance();

	private void printNode(int node, int lSpaces) {
		// Prints values padded to three digits. The right subtree goes on the same line and the
		// left subtree on a new line, indented 8 more per level.
		fNumberFormat.setMinimumIntegerDigits(3);
		if (node == NULL) {
			return;
		}
		System.out.print("("+fNumberFormat.format(getValue(node))+")");
		if (getRightNode(node) != NULL) {
			System.out.print("+--");
			printNode(getRightNode(node), lSpaces+8);
		}
		if (getLeftNode(node) != NULL) {
			System.out.println();
			for (int i=0; i < (lSpaces+5); i++) {
				System.out.print(" ");
			}
			System.out.print("+--");
			printNode(getLeftNode(node), lSpaces+8);
		}
		if (lSpaces == 0) {
			System.out.println();
			System.out.println();
		}
	}
}
