/*
 * Finds every distinct combination of the candidate numbers that sums to the target, using each
 * number no more often than it occurs. Values are sorted and grouped into value and count pairs,
 * then searched depth-first. The search state lives in fields, so use one instance per call.
 */
package com.drarovia.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Solution {
    List<int[]> freq = new ArrayList<int[]>();
    List<List<Integer>> ans = new ArrayList<List<Integer>>();
    List<Integer> sequence = new ArrayList<Integer>();


    public List<List<Integer>> combinationSum2(int[] candidates, int target) {
        // Sorting sorts the caller's array in place and places equal values next to each other.
        // For example, [10,1,2,7,6,1,5] groups to [1,2],[2,1],[5,1],[6,1],[7,1],[10,1].
        Arrays.sort(candidates);
        for (int num : candidates) {
            int size = freq.size();
            if (freq.isEmpty() || num != freq.get(size - 1)[0]) {
                freq.add(new int[]{num, 1});
            } else {
                ++freq.get(size - 1)[1];
            }
        }
        dfs(0, target);
        return ans;
    }

    public void dfs(int pos, int rest) {
        if (rest == 0) {
            ans.add(new ArrayList<Integer>(sequence));
            return;
        }
        // The values are ascending, so once rest is below this value, no later value fits either.
        if (pos == freq.size() || rest < freq.get(pos)[0]) {
            return;
        }

        dfs(pos + 1, rest);//不选当前数字

        // With rest 8 and the pair [1,2], this is min(8,2)=2.
        int most = Math.min(rest / freq.get(pos)[0], freq.get(pos)[1]);//选择几次
        for (int i = 1; i <= most; ++i) {
            sequence.add(freq.get(pos)[0]);//每选一次就将当前数字添加一次
            dfs(pos + 1, rest - i * freq.get(pos)[0]);//每选一次 潜一层
        }
        for (int i = 1; i <= most; ++i) {//将选择的所有数字 弹出来
            sequence.remove(sequence.size() - 1);
        }
    }
}
