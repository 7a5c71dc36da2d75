// Stand-in for expo-updates' Room database: in-memory tables of updates, assets (linked to the
// updates that use them) and JSON data, the DAOs p() (updates) and c() (assets), and transactions.
package expo.modules.updates.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import unnamed.AssetEntity;
import unnamed.UpdateEntity;

public class UpdatesDatabase {
    final List<UpdateEntity> updates = new ArrayList<>();
    final List<AssetEntity> assets = new ArrayList<>();
    final Map<UpdateEntity, List<AssetEntity>> updateAssets = new HashMap<>();
    final Map<String, String> jsonData = new HashMap<>();
    private final UpdateDao updateDao = new UpdateDao();
    private final AssetDao assetDao = new AssetDao();
    private List<AssetEntity> assetsBefore;
    private boolean successful;

    public UpdateDao p() {
        return updateDao;
    }

    public AssetDao c() {
        return assetDao;
    }

    public void beginTransaction() {
        assetsBefore = new ArrayList<>(assets);
        successful = false;
    }

    public void setTransactionSuccessful() {
        successful = true;
    }

    // Without success the asset table returns to what it held at the start.
    public void endTransaction() {
        if (!successful) {
            assets.clear();
            assets.addAll(assetsBefore);
        }
        assetsBefore = null;
    }

    public String loadJsonData(String key, String scopeKey) {
        return jsonData.get(scopeKey + "/" + key);
    }

    public void setJsonData(String key, String value, String scopeKey) {
        jsonData.put(scopeKey + "/" + key, value);
    }

    public class UpdateDao {
        public void insert(UpdateEntity update) {
            updates.add(update);
        }

        // All updates.
        public List<UpdateEntity> c() {
            return new ArrayList<>(updates);
        }

        // Deletes these updates and their asset links.
        public void a(List<UpdateEntity> toDelete) {
            updates.removeAll(toDelete);
            updateAssets.keySet().removeAll(toDelete);
        }
    }

    public class AssetDao {
        public final UpdatesDatabase database = UpdatesDatabase.this;

        public void insertAssets(List<AssetEntity> newAssets, UpdateEntity update) {
            for (AssetEntity asset : newAssets) {
                if (!assets.contains(asset)) {
                    assets.add(asset);
                }
            }
            updateAssets.computeIfAbsent(update, u -> new ArrayList<>()).addAll(newAssets);
        }

        public List<AssetEntity> all() {
            return new ArrayList<>(assets);
        }

        // Marks the assets that no remaining update uses, deletes their rows and returns them.
        public ArrayList<AssetEntity> loadAssetsForDeletion() {
            Set<AssetEntity> used = new HashSet<>();
            for (UpdateEntity update : updates) {
                List<AssetEntity> linked = updateAssets.get(update);
                if (linked != null) {
                    used.addAll(linked);
                }
            }
            ArrayList<AssetEntity> marked = new ArrayList<>();
            for (AssetEntity asset : assets) {
                asset.markedForDeletion = !used.contains(asset);
                if (asset.markedForDeletion) {
                    marked.add(asset);
                }
            }
            assets.removeAll(marked);
            return marked;
        }
    }
}
